/*
 * Base for administering one Elasticsearch index through the blocking RestHighLevelClient;
 * subclasses fix the index name and the client through the constructor. resetIndex drops and
 * recreates that index. Its client calls run inside Mono.fromCallable on the bounded elastic
 * scheduler, so nothing is sent until subscription and no reactive thread is blocked.
 */
package inc.yukawa.chain.base.elastic.dao;

import org.elasticsearch.action.admin.indices.delete.DeleteIndexRequest;
import org.elasticsearch.client.RequestOptions;
import org.elasticsearch.client.RestHighLevelClient;
import org.elasticsearch.client.indices.CreateIndexRequest;
import org.elasticsearch.client.indices.GetIndexRequest;

import reactor.core.publisher.Mono;
import reactor.core.scheduler.Schedulers;

public abstract class ElasticIndexAdmin {

  protected final String index;
  protected final RestHighLevelClient client;

  protected ElasticIndexAdmin(String index, RestHighLevelClient client) {
    this.index = index;
    this.client = client;
  }

  /**
   * Deletes the index when it exists and creates it anew; true when the creation is acknowledged.
   */
  public Mono<Boolean> resetIndex() {
    return Mono.fromCallable(() -> {
      // Deleting only when the index is present avoids the not-found error a delete of a missing
      // index raises; the new index is created with no settings or mappings.
      if (client.indices().exists(new GetIndexRequest(index), RequestOptions.DEFAULT)) {
        client.indices().delete(new DeleteIndexRequest(index), RequestOptions.DEFAULT);
      }
      return client.indices().create(new CreateIndexRequest(index), RequestOptions.DEFAULT).isAcknowledged();
    }).subscribeOn(Schedulers.boundedElastic());
  }
}
