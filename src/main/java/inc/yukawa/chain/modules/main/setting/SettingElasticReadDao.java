/*
 * Reads settings from an Elasticsearch index with the blocking RestHighLevelClient. Each call is
 * moved onto the bounded elastic scheduler, and each source map is turned into a Setting with the
 * given ObjectMapper. load fetches one document by id, and find runs a single search and emits the
 * hits in the order Elasticsearch returns them.
 */
package inc.yukawa.chain.modules.main.setting;

import com.fasterxml.jackson.databind.ObjectMapper;

import inc.yukawa.chain.base.mono.dao.MonoReadDao;
import inc.yukawa.chain.modules.main.core.domain.setting.Setting;
import inc.yukawa.chain.modules.main.core.domain.setting.SettingFilter;

import java.util.Arrays;

import org.elasticsearch.action.get.GetRequest;
import org.elasticsearch.action.get.GetResponse;
import org.elasticsearch.action.search.SearchRequest;
import org.elasticsearch.client.RequestOptions;
import org.elasticsearch.client.RestHighLevelClient;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.search.builder.SearchSourceBuilder;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;
import reactor.core.scheduler.Schedulers;

/**
 * Reads the settings that the Elasticsearch sink indexed, each under its key as document id.
 */
public class SettingElasticReadDao implements MonoReadDao<String, Setting, SettingFilter> {

  private final String index;
  private final RestHighLevelClient client;
  private final ObjectMapper mapper;

  public SettingElasticReadDao(String index, RestHighLevelClient client, ObjectMapper mapper) {
    this.index = index;
    this.client = client;
    this.mapper = mapper;
  }

  @Override
  public Mono<Setting> load(String key) {
    // A get for an absent id still succeeds. Filtering on isExists turns it into an empty Mono
    // rather than an attempt to map a missing source.
    return Mono.fromCallable(() -> client.get(new GetRequest(index, key), RequestOptions.DEFAULT))
        .subscribeOn(Schedulers.boundedElastic())
        .filter(GetResponse::isExists)
        .map((response) -> mapper.convertValue(response.getSourceAsMap(), Setting.class));
  }

  /**
   * The settings whose key starts with the filter's prefix, or all without one (up to Elasticsearch's
   * default result window of 10000).
   */
  @Override
  public Flux<Setting> find(SettingFilter filter) {
    // The keyword subfield holds the unanalyzed key, so the prefix compares raw characters: prefix
    // ui. keeps ui.theme and ui.lang and drops mail.host.
    SearchSourceBuilder source = new SearchSourceBuilder().size(10000).query(filter.getPrefix() == null
        ? QueryBuilders.matchAllQuery() : QueryBuilders.prefixQuery("key.keyword", filter.getPrefix()));
    // The search source is built when find is called, but the request is sent only on
    // subscription, once for each subscriber.
    return Mono.fromCallable(() -> client.search(new SearchRequest(index).source(source), RequestOptions.DEFAULT))
        .subscribeOn(Schedulers.boundedElastic())
        .flatMapIterable((response) -> Arrays.asList(response.getHits().getHits()))
        .map((hit) -> mapper.convertValue(hit.getSourceAsMap(), Setting.class));
  }
}
