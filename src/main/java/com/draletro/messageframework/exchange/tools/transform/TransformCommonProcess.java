/*
 * Guards another DataTransformer by checking that arguments belong to one of exactly two
 * configured types, then delegates unchanged. The types come from the three-argument constructor
 * or setDataType, and the delegate from that constructor or setRealTransformer; both must be set
 * before any transform call. A rejected argument raises IllegalArgumentException naming its class,
 * or Null.
 */
package com.draletro.messageframework.exchange.tools.transform;

import com.lightcomm.common.tools.CommonUtils;

public class TransformCommonProcess implements DataTransformer {

	private DataTransformer realTransformer = null;
	
	private Class[] dataType = null;		//two supported type
		
	public Class[] getDataType() {
		return dataType;
	}
	public TransformCommonProcess() {}
	
	/**
	 * Unlike setDataType, this constructor does not check that the two types differ.
	 */
	public TransformCommonProcess(DataTransformer realTrans, Class type1, Class type2) {
		
		realTransformer = realTrans;
		
		dataType = new Class[2];
		dataType[0] = type1;
		dataType[1] = type2;
	}
	
	public void setRealTransformer(DataTransformer realTransformer) {
		this.realTransformer = realTransformer;
	}
	
	public void setDataType(Class[] dataType) {
		
		// Any array length other than two is refused; for example, a three-element array reports
		// [3].
		if (dataType.length != 2)
			throw new IllegalArgumentException(
					new StringBuilder().append("should be two data type, which is [")
					.append(dataType.length).append("]").toString() );
		
		// Two equal types are refused, so a pair set here always names two different classes.
		if (dataType[0].equals(dataType[1]))
			throw new IllegalArgumentException("data type can not be the same");
		
		this.dataType = dataType;
	}
	
	public Object doTransform(Object inData) throws Exception {

		// The input passes when checkAssignRelation relates it to either configured type; null
		// always fails.
		if (inData == null || !(CommonUtils.ClassOpr.checkAssignRelation(inData, dataType[0]) ||
									CommonUtils.ClassOpr.checkAssignRelation(inData, dataType[1])))
			throw new IllegalArgumentException(
					new StringBuilder().append("invalid source param type, which is [")
					.append(inData == null ? "Null" : inData.getClass().getName())
					.append("]").toString());
		
		return realTransformer.doTransform(inData);
	}
	
	public void doTransform(Object src, Object dst) throws Exception {
		if (src == null || !(CommonUtils.ClassOpr.checkAssignRelation(src, dataType[0]) ||
							CommonUtils.ClassOpr.checkAssignRelation(src, dataType[1])))
			throw new IllegalArgumentException(
					new StringBuilder().append("invalid source param type, which is [")
					.append(src == null ? "Null" : src.getClass().getName())
					.append("]").toString());
		
		// The destination gets the same check as the source, and its error message also says
		// source.
		if (dst == null || !(CommonUtils.ClassOpr.checkAssignRelation(dst, dataType[0]) ||
							CommonUtils.ClassOpr.checkAssignRelation(dst, dataType[1])))
			throw new IllegalArgumentException(
					new StringBuilder().append("invalid source param type, which is [")
					.append(dst == null ? "Null" : dst.getClass().getName())
					.append("]").toString());
		
		// Even when both pass, a source and destination of the exact same runtime class are
		// rejected, since the conversion must go from one side to the other.
		if (src.getClass().equals(dst.getClass()))
			throw new IllegalArgumentException("source type can not be the same with destination type");
		
		realTransformer.doTransform(src, dst);
		
	}

}
