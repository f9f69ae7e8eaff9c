/*
 * Searches knowledge items by an ApiKnowledgeEntity's criteria, returning an ApiLoadEntity.
 */
package com.eltevex.server.api.service;

import com.eltevex.server.api.entity.ApiKnowledgeEntity;
import com.eltevex.server.api.entity.ApiLoadEntity;

public interface IApiKnowledgeService {
    ApiLoadEntity searchApiKnowldegeByCon(ApiKnowledgeEntity knowledgeEntity);
}
