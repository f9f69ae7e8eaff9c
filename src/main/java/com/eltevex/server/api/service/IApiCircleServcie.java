/*
 * Searches circles by an ApiCircleEntity's criteria, returning them in an ApiLoadEntity.
 */
package com.eltevex.server.api.service;

import com.eltevex.server.api.entity.ApiCircleEntity;
import com.eltevex.server.api.entity.ApiLoadEntity;

public interface IApiCircleServcie {
    ApiLoadEntity searchCircleByCon(ApiCircleEntity apiCircleEntity);
}
