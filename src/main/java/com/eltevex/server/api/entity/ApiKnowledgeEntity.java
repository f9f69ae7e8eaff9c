package com.eltevex.server.api.entity;

/**
 * Criteria and rows of the knowledge search; no request of the app sends one yet.
 */
public class ApiKnowledgeEntity extends ApiBaseEntity {
    private static final long serialVersionUID = 1L;
}
