/*
 * Lists the error kinds a caller can report and maps each to a numeric VAST error code, but only
 * for kinds that fit the trackable: the three AD_ kinds on an Ad and the four CREATIVE_ kinds on a
 * LinearCreative yield a real code.
 */
package ad.vast.tracking;

public enum ErrorType {
    AD_TYPE_NOT_SUPPORTED,
    AD_NO_AD,
    AD_GENERAL_ERROR,
    CREATIVE_MEDIA_FILE_NOT_FOUND,
    CREATIVE_MEDIA_FILE_TIMEOUT,
    CREATIVE_NO_SUPPORTED_MEDIA_FILE_FOUND,
    CREATIVE_MEDIA_FILE_DISPLAY_ERROR;

    /**
     * Numeric codes substituted for the [ERRORCODE] macro in error URLs; INVALID_ERROR, code 0, is
     * the marker AdTracker treats as an unsupported pair.
     */
    public enum VastErrorCode {
        INVALID_ERROR(0),
        XML_PARSING_ERROR(100),
        VAST_VALIDATION_ERROR(101),
        VAST_RESPONSE_ERROR(102),
        AD_TYPE_NOT_SUPPORTED(200),
        AD_LINEARITY_ERROR(201),
        WRAPPER_ERROR(300),
        WRAPPER_TIMEOUT_ERROR(301),
        NO_VAST_RESPONSE_ERROR(303),
        GENERAL_LINEAR_ERROR(400),
        LINEAR_MEDIA_FILE_NOT_FOUND_ERROR(401),
        MEDIA_FILE_TIMEOUT_ERROR(402),
        NO_SUPPORTED_MEDIA_FILE_FOUND_ERROR(403),
        MEDIA_FILE_DISPLAY_ERROR(405),
        GENERAL_NON_LINEAR_ERROR(500),
        NON_LINEAR_MEDIA_FILE_NOT_FOUND_ERROR(502),
        NO_SUPPORTED_NON_LINEAR_RESOURCE_FOUND_ERROR(503),
        UNDEFINED_ERROR(900);
        
        public int code;

        VastErrorCode(int code) {
            this.code = code;
        }
    }

    ErrorType() {
    }

    /**
     * The switches have no default, so a kind without a case, such as AD_NO_AD on a
     * LinearCreative, falls out to INVALID_ERROR, as does any other trackable.
     */
    public final VastErrorCode toVastErrorCode(Trackable trackable) {
        if (trackable instanceof Ad) {
            switch (this) {
                case AD_NO_AD:
                    return VastErrorCode.NO_VAST_RESPONSE_ERROR;
                case AD_GENERAL_ERROR:
                    return VastErrorCode.GENERAL_LINEAR_ERROR;
                case AD_TYPE_NOT_SUPPORTED:
                    return VastErrorCode.AD_TYPE_NOT_SUPPORTED;
            }
        } else if (trackable instanceof LinearCreative) {
            switch (this) {
                case CREATIVE_MEDIA_FILE_NOT_FOUND:
                    return VastErrorCode.LINEAR_MEDIA_FILE_NOT_FOUND_ERROR;
                case CREATIVE_MEDIA_FILE_TIMEOUT:
                    return VastErrorCode.MEDIA_FILE_TIMEOUT_ERROR;
                case CREATIVE_NO_SUPPORTED_MEDIA_FILE_FOUND:
                    return VastErrorCode.NO_SUPPORTED_MEDIA_FILE_FOUND_ERROR;
                case CREATIVE_MEDIA_FILE_DISPLAY_ERROR:
                    return VastErrorCode.MEDIA_FILE_DISPLAY_ERROR;
            }
        }
        return VastErrorCode.INVALID_ERROR;
    }
}
