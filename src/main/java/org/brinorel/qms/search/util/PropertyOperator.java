package org.brinorel.qms.search.util;

public enum PropertyOperator {
    
    /**
     * Includes CONTAINS, which no Operator constant maps to.
     */
    EQ, NE, GT, LT, GTE, LTE, LIKE, NOT_LIKE, CONTAINS;

}
