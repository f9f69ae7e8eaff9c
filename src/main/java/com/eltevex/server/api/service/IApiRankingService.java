/*
 * Four ranking searches, each taking ranking criteria and returning an ApiLoadEntity,
 * distinguished by weight, topic count, food-or-sport additions and use time.
 */
package com.eltevex.server.api.service;

import com.eltevex.server.api.entity.ApiLoadEntity;
import com.eltevex.server.api.entity.ApiRankingEntity;

public interface IApiRankingService {
    ApiLoadEntity searchApiRankingByWeight(ApiRankingEntity rankingEntity);

    ApiLoadEntity searchApiRankingByTopicCount(ApiRankingEntity rankingEntity);

    ApiLoadEntity searchApiRankingByAddFoodOrSportCount(ApiRankingEntity rankingEntity);

    ApiLoadEntity searchApiRankingByUseTimer(ApiRankingEntity rankingEntity);
}
