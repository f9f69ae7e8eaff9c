/*
 * Saves an assist record and returns the resulting ApiAssistEntity.
 */
package com.eltevex.server.api.service;

import com.eltevex.server.api.entity.ApiAssistEntity;

public interface IApiAssistsService {
    ApiAssistEntity saveApiAssistEntity(ApiAssistEntity assistEntity);
}
