/*
 * Saves a share record and returns the resulting ApiShareEntity.
 */
package com.eltevex.server.api.service;

import com.eltevex.server.api.entity.ApiShareEntity;

public interface IApiShareService {
    ApiShareEntity saveApiShareEntity(ApiShareEntity shareEntity);
}
