/*
 * Result wrapper returned by most of the search methods in the service interfaces. It holds
 * separate lists of circles, knowledge items, rankings and notes, alongside the count, paging and
 * error fields inherited from ApiBaseEntity. Each setter stores the given list reference as is. A
 * list that was never set reads back as null, so callers should not assume an empty list.
 */
package com.eltevex.server.api.entity;

import java.util.List;

public class ApiLoadEntity extends ApiBaseEntity {
    private static final long serialVersionUID = 1L;
    private List<ApiCircleEntity> circleEntityList;
    private List<ApiKnowledgeEntity> knowledgeEntityList;
    private List<ApiRankingEntity> apiRankingEntityList;

    private List<ApiNoteEntity> noteEntityList;

    public List<ApiRankingEntity> getApiRankingEntityList() {
        return apiRankingEntityList;
    }

    public void setApiRankingEntityList(List<ApiRankingEntity> apiRankingEntityList) {
        this.apiRankingEntityList = apiRankingEntityList;
    }

    public List<ApiCircleEntity> getCircleEntityList() {
        return circleEntityList;
    }

    public void setCircleEntityList(List<ApiCircleEntity> circleEntityList) {
        this.circleEntityList = circleEntityList;
    }

    public List<ApiKnowledgeEntity> getKnowledgeEntityList() {
        return knowledgeEntityList;
    }

    public void setKnowledgeEntityList(List<ApiKnowledgeEntity> knowledgeEntityList) {
        this.knowledgeEntityList = knowledgeEntityList;
    }

    public List<ApiNoteEntity> getNoteEntityList() {
        return noteEntityList;
    }

    public void setNoteEntityList(List<ApiNoteEntity> noteEntityList) {
        this.noteEntityList = noteEntityList;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
