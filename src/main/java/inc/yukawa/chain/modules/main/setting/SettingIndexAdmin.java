/*
 * Binds the generic index reset to the settings index, taking the index name and the client from
 * its creator.
 */
package inc.yukawa.chain.modules.main.setting;

import inc.yukawa.chain.base.elastic.dao.ElasticIndexAdmin;

import org.elasticsearch.client.RestHighLevelClient;

public class SettingIndexAdmin extends ElasticIndexAdmin {

  public SettingIndexAdmin(String index, RestHighLevelClient client) {
    super(index, client);
  }
}
