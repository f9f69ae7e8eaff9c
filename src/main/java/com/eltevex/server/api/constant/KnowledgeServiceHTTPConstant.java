/*
 * Holds the request-mapping name that loads short knowledge tips.
 */
package com.eltevex.server.api.constant;

public class KnowledgeServiceHTTPConstant {
	public static final String REQUESTMAPPING_SEARCHKNOWLEDGE = "searchKnowledge";//知识结构里面加载小知识
}
