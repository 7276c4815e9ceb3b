package com.brimevo.obtevik;

/** The TV start command in the test suite: the splash reaches the home screen with the stub's rows. */
public class TvStartTest extends TvStart {
}
