package inc.yukawa.chain.base.elastic.config;

/**
 * Shared Elasticsearch settings: the RestHighLevelClient is Spring Boot's, configured by
 * spring.elasticsearch.uris.
 */
public class ElasticConfigBase {

}
