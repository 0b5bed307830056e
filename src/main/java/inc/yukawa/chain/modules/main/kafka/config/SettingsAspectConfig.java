/*
 * Wires the settings aspect: writes go to Kafka through the settings producer template, and reads
 * come from an Elasticsearch index. SettingRepository combines the load, read and write DAOs, and
 * SettingsService uses that repository together with an index admin and a validator. The whole
 * class requires settings-aspect, all-aspects or default, and a method-level @Profile adds a
 * second condition on top of that. The Kafka template comes from KafkaConfig under the same
 * profiles.
 */
package inc.yukawa.chain.modules.main.kafka.config;

import com.fasterxml.jackson.databind.ObjectMapper;

import inc.yukawa.chain.base.elastic.dao.ElasticIndexAdmin;
import inc.yukawa.chain.base.mono.dao.MonoLoadDao;
import inc.yukawa.chain.base.mono.dao.MonoReadDao;
import inc.yukawa.chain.base.mono.dao.MonoWriteDao;
import inc.yukawa.chain.kafka.dao.mono.KafkaAsyncWriteDao;
import inc.yukawa.chain.modules.main.core.domain.setting.Setting;
import inc.yukawa.chain.modules.main.core.domain.setting.SettingFilter;
import inc.yukawa.chain.modules.main.setting.SettingElasticReadDao;
import inc.yukawa.chain.modules.main.setting.SettingIndexAdmin;
import inc.yukawa.chain.modules.main.setting.SettingRepository;
import inc.yukawa.chain.modules.main.setting.SettingsService;

import javax.validation.Validator;

import org.elasticsearch.client.RestHighLevelClient;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.context.annotation.Profile;
import org.springframework.core.io.ResourceLoader;
import org.springframework.kafka.core.KafkaTemplate;

@Configuration
@Profile({"settings-aspect", "all-aspects", "default"})
public class SettingsAspectConfig {

  // Created only when both conditions hold: the class profile matches, and one of admin-aspect,
  // all-aspects or default is active. It is an anonymous subclass with no overrides, bound to the
  // chain.main.settings.index name.
  @Bean("main.SettingsIndexAdmin")
  @Profile({"admin-aspect", "all-aspects", "default"})
  public ElasticIndexAdmin settingsIndexAdmin(RestHighLevelClient client,
      @Value("${chain.main.settings.index}") String index, ResourceLoader resourceLoader) {
    return new ElasticIndexAdmin(index, client) {
    };
  }

  // @Primary makes this the chosen MonoWriteDao<String, Setting> when injection is by type and
  // several candidates exist.
  @Bean("main.SettingWriteDao")
  @Primary
  public MonoWriteDao<String, Setting> settingWriteDao(
      @Qualifier("main.SettingProducerTemplate") KafkaTemplate<String, Setting> template) {
    return new KafkaAsyncWriteDao(template);
  }

  // One bean is registered under two names. The load and read qualifiers in settingRepository both
  // resolve to this same instance.
  @Bean(value = {"main.SettingReadDao", "main.SettingLoadDao"})
  public MonoReadDao<String, Setting, SettingFilter> settingReadDao(@Value("${chain.main.settings.index}") String indexName, RestHighLevelClient client, ObjectMapper mapper) {
    return new SettingElasticReadDao(indexName, client, mapper);
  }

  // Uses the same index property as the read DAO, so the admin and the reads target one index.
  @Bean("main.SettingIndexAdmin")
  public SettingIndexAdmin settingIndexAdmin(@Value("${chain.main.settings.index}") String indexName, RestHighLevelClient client, ObjectMapper mapper) {
    return new SettingIndexAdmin(indexName, client);
  }

  @Bean("main.SettingRepository")
  public SettingRepository settingRepository(
      @Qualifier("main.SettingLoadDao") MonoLoadDao<String, Setting> loadDao,
      @Qualifier("main.SettingReadDao") MonoReadDao<String, Setting, SettingFilter> readDao,
      @Qualifier("main.SettingWriteDao") MonoWriteDao<String, Setting> writeDao) {
    return new SettingRepository(loadDao, readDao, writeDao);
  }

  // Injection here is by type, not by qualifier. A second SettingRepository or SettingIndexAdmin
  // bean would make it ambiguous.
  @Bean("main.SettingAspect")
  public SettingsService settingAspect(SettingRepository repository, SettingIndexAdmin indexAdmin, Validator validator) {
    return new SettingsService(repository, indexAdmin, validator);
  }

}
