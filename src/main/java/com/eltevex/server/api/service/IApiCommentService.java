/*
 * Saves comments and searches them by a note's criteria; both methods return an ApiNoteEntity.
 */
package com.eltevex.server.api.service;

import com.eltevex.server.api.entity.ApiCommentEntity;
import com.eltevex.server.api.entity.ApiNoteEntity;

public interface IApiCommentService {
    ApiNoteEntity saveCommentEntity(ApiCommentEntity commentEntity);

    ApiNoteEntity searchCommentByCon(ApiNoteEntity noteEntity);
}
