/*
 * Note operations: a criteria search, a save, a lookup by id, and four searches keyed on a user
 * id. Calls dealing with a single note return ApiNoteEntity; the list searches return
 * ApiLoadEntity.
 */
package com.eltevex.server.api.service;

import com.eltevex.server.api.entity.ApiLoadEntity;
import com.eltevex.server.api.entity.ApiNoteEntity;

public interface IApiNoteService {
    ApiLoadEntity searchNoteByCon(ApiNoteEntity apiNoteEntity);

    ApiNoteEntity saveNote(ApiNoteEntity noteEntity);

    ApiNoteEntity searchNoteById(ApiNoteEntity noteEntity);

    ApiLoadEntity searchNoteByUserId(ApiNoteEntity noteEntity);

    ApiLoadEntity searchShareNoteByUserId(ApiNoteEntity noteEntity);

    ApiLoadEntity searchReplayNoteByUserId(ApiNoteEntity noteEntity);

    ApiLoadEntity searchAssistsNoteByUserId(ApiNoteEntity noteEntity);
}
