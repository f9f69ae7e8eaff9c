/*
 * Checks ApiBaseEntity's ordering setters and initError, and the default message that each
 * exception-constants class gives for known and unknown codes.
 */
package com.eltevex.server.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.eltevex.server.api.constant.exception.ApiAssistsExceptionConstants;
import com.eltevex.server.api.constant.exception.ApiCircleExceptionConstants;
import com.eltevex.server.api.constant.exception.ApiCommentExceptionConstants;
import com.eltevex.server.api.constant.exception.ApiKnowledgeExceptionConstants;
import com.eltevex.server.api.constant.exception.ApiNoteExceptionConstants;
import com.eltevex.server.api.constant.exception.ApiShareExceptionConstants;
import com.eltevex.server.api.entity.ApiBaseEntity;

import org.junit.Test;

/**
 * Ordering and error fields, and the default error messages.
 */
public class ApiEntityTest {

	@Test
	public void orderingAppendsToAnExistingOrder() {
		ApiBaseEntity entity = new ApiBaseEntity();
		entity.setOrderByAsc(new String[] { "a", "b" });
		assertEquals("a,b asc", entity.getOrderBy());
		// setOrderByAsc joins its columns with commas and adds a single asc, while setOrderByDesc
		// puts desc after each column; both append to any order that is already set.
		entity.setOrderByDesc(new String[] { "c", "d" });
		assertEquals("a,b asc,c desc,d desc", entity.getOrderBy());

		ApiBaseEntity other = new ApiBaseEntity();
		// An order set directly as text is kept, and the ascending column follows it after a
		// comma.
		other.setOrderBy("c desc");
		other.setOrderByAsc(new String[] { "a" });
		assertEquals("c desc,a asc", other.getOrderBy());
	}

	@Test
	public void initErrorSetsCodeAndMessageTogether() {
		ApiBaseEntity entity = new ApiBaseEntity();
		entity.initError(ApiNoteExceptionConstants.NORMAL_ADD_NOTE_ERROR, "提交帖子失败！");
		// NORMAL_ADD_NOTE_ERROR is expected to be 2, the same code that the note constants give a
		// default message for further below.
		assertEquals(2, entity.getErrorCode());
		assertEquals("提交帖子失败！", entity.getErrorMessage());
	}

	@Test
	public void defaultMessagesForKnownAndUnknownCodes() {
		assertEquals("点赞失败！", ApiAssistsExceptionConstants.getDefaultMessage(1));
		assertEquals("圈子加载失败！", ApiCircleExceptionConstants.getDefaultMessage(1));
		assertEquals("评论加载失败！", ApiCommentExceptionConstants.getDefaultMessage(1));
		assertEquals("提交评论失败！", ApiCommentExceptionConstants.getDefaultMessage(2));
		assertEquals("小知识加载失败！", ApiKnowledgeExceptionConstants.getDefaultMessage(1));
		assertEquals("帖子加载失败！", ApiNoteExceptionConstants.getDefaultMessage(1));
		assertEquals("提交帖子失败！", ApiNoteExceptionConstants.getDefaultMessage(2));
		assertEquals("分享失败！", ApiShareExceptionConstants.getDefaultMessage(1));
		// Codes with no default message, including 0 and negative codes, give null rather than a
		// fallback text.
		assertNull(ApiAssistsExceptionConstants.getDefaultMessage(2));
		assertNull(ApiCommentExceptionConstants.getDefaultMessage(3));
		assertNull(ApiNoteExceptionConstants.getDefaultMessage(0));
		assertNull(ApiShareExceptionConstants.getDefaultMessage(-1));
	}
}
