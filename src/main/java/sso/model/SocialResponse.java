package sso.model;

/**
 * The answer of the continue-id request (Apiservice.getContinueId); no caller reads it.
 */
public class SocialResponse {
}
