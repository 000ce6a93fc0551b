/*
 * Pairs each search operator with its backing PropertyOperator and a localized display string read
 * from Messages once, when the enum loads. getOperator turns a display string back into a
 * constant, and alphaValues and numValues offer the operator subsets for text and numeric fields.
 */
package org.brinorel.qms.search.util;

import org.brinorel.qms.search.Messages;

/**
 * Enum which represents a "String" based operator
 * as well as the 'backing' PropertyOperator.
 * 
 */
public enum Operator {
    EQ(PropertyOperator.EQ, Messages.getString("Operator.equal_to")), 
	GT(PropertyOperator.GT, Messages.getString("Operator.greater_than")), 
	GTE(PropertyOperator.GTE, Messages.getString("Operator.greater_or_equal_to")), 
	LT(PropertyOperator.LT, Messages.getString("Operator.less_than")), 
	LTE(PropertyOperator.LTE, Messages.getString("Operator.less_or_equal_to")), 
	NE(PropertyOperator.NE, Messages.getString("Operator.not_equal_to")),
	LIKE(PropertyOperator.LIKE, Messages.getString("Operator.like")),
	NOT_LIKE(PropertyOperator.NOT_LIKE, Messages.getString("Operator.not_like"));
	
	final PropertyOperator po;
	final String op;
    
    Operator(PropertyOperator po, String op) {
        this.po = po;
        this.op = op;
    }

    public PropertyOperator propertyOperator() { return po; }
    
    public String stringOperator() { return op; }
    
    /**
     * Matches against the localized strings in declaration order, so the first equal match wins; a
     * null or unknown symbol falls back to EQ.
     */
    public static Operator getOperator(final String symbol) {
    	Operator result = Operator.EQ;
    	for(Operator op : Operator.values()) {
    		if(op.stringOperator().equals(symbol)) {
    			result = op;
    			break;
    		}
    	}
    	return result;
    }
   
    /**
     * Only text fields use LIKE; NOT_LIKE is in neither subset.
     */
    public static Operator[] alphaValues() {
    	return new Operator[]{LIKE, EQ, NE};
    }
    
    public static Operator[] numValues() {
    	return new Operator[]{EQ, GT, GTE, LT, LTE, NE};
    }
    
}
