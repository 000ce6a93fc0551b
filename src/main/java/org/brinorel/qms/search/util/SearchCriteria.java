package org.brinorel.qms.search.util;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.IStructuredContentProvider;

/**
 * This is a container used to wrap data around search fields.
 * This will include a fieldname, operator and search value.
 * 
 */
public class SearchCriteria implements Cloneable {
	String fieldName;
	String formName;
	String fieldDesc;
	Operator op;
	Operator[] ops;
	Object value;
	IStructuredContentProvider contentProvider;
	int displayType;
	boolean editable;
	ILabelProvider labelProvider;
	
	
	
	
	
	public String getFormName() {
		return formName;
	}

	public void setFormName(String formName) {
		this.formName = formName;
	}

	public String getFieldDesc() {
		return fieldDesc;
	}

	public void setFieldDesc(String fieldDesc) {
		this.fieldDesc = fieldDesc;
	}

	public SearchCriteria() {}
	
	public SearchCriteria(String fieldName, String fieldDesc, Operator[] ops, IStructuredContentProvider cp, ILabelProvider lp, int displayType) {
		super();
		this.fieldName = fieldName;
		this.fieldDesc = fieldDesc;
		this.ops = ops;
		this.contentProvider = cp;
		this.labelProvider = lp;
		this.displayType = displayType;
	}
	
	public SearchCriteria(String fieldName, String fieldDesc, Operator[] ops, IStructuredContentProvider cp, ILabelProvider lp, int displayType, String formName) {
		super();
		this.fieldName = fieldName;
		this.fieldDesc = fieldDesc;
		this.ops = ops;
		this.contentProvider = cp;
		this.labelProvider = lp;
		this.displayType = displayType;
		this.formName = formName;
	}

	/**
	 * The name of the field to perform the search against.
	 */
	public String getFieldName() { return fieldName; }
	public void setFieldName(String fieldName) { this.fieldName = fieldName; }
	
	public Operator getOp() { return op; }
	public void setOp(Operator op) { this.op = op; }
	
	/**
	 * Requires a content provider; with none set this throws NullPointerException. The input
	 * passed is always null.
	 */
	public Object[] getValues() {
		return this.contentProvider.getElements(null);
	}
	
	public IStructuredContentProvider getContentProvider() {
		return this.contentProvider;
	}
	
	public void setListContentProvider(IStructuredContentProvider contentProvider) {
		this.contentProvider = contentProvider;
	}

	/**
	 * The value to search the field against.
	 * This value can be constrained to a numeric or String version
	 * of the field value.
	 */
	public Object getValue() { return value; }
	public void setValue(Object value) { this.value = value; }
	
	/**
	 * The list of operators available for this search.
	 * They will correspond to numeric or string search
	 * operations over the search value.
	 */
	public Operator[] getOps() { return ops; }
	public void setOps(Operator[] ops) { this.ops = ops; }

	public int getDisplayType() {
		return displayType;
	}

	public void setDisplayType(int displayType) {
		this.displayType = displayType;
	}
	
	/**
	 * Copies only the field definition. op, ops, value, fieldDesc and editable are left unset, so
	 * the clone starts with no search value or operator list. Providers are shared with the
	 * original, not duplicated.
	 */
	@Override
	public Object clone() {
		SearchCriteria newCri = new SearchCriteria();
		newCri.setFieldName(getFieldName());
		newCri.setLabelProvider(getLabelProvider());
		newCri.setListContentProvider(getContentProvider());
		newCri.setDisplayType(getDisplayType());
		newCri.setFormName(getFormName());
		return newCri;
	}

	public boolean isEditable() {
		return editable;
	}

	public ILabelProvider getLabelProvider() {
		return labelProvider;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public void setLabelProvider(ILabelProvider labelProvider) {
		this.labelProvider = labelProvider;
	}

}
