package cdss.guide.cerebrovascular.utils;

/**
 * ResultType enum specifies the type of a result.
 */
public enum ResultType {
    /**
     * Order fixes ordinal(): DOCUMENT_LAYER is 0, EVIDENT is 1.
     */
    DOCUMENT_LAYER,EVIDENT
}
