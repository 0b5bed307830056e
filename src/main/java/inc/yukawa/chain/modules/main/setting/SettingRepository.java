/*
 * Puts the settings data access behind one type. Loads go to the load DAO, searches to the read
 * DAO and writes to the write DAO, so reading and writing can use different stores. Each method
 * forwards its call and returns the DAO's publisher unchanged.
 */
package inc.yukawa.chain.modules.main.setting;

import inc.yukawa.chain.base.mono.dao.MonoLoadDao;
import inc.yukawa.chain.base.mono.dao.MonoReadDao;
import inc.yukawa.chain.base.mono.dao.MonoWriteDao;
import inc.yukawa.chain.modules.main.core.domain.setting.Setting;
import inc.yukawa.chain.modules.main.core.domain.setting.SettingFilter;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

public class SettingRepository {

  private final MonoLoadDao<String, Setting> loadDao;
  private final MonoReadDao<String, Setting, SettingFilter> readDao;
  private final MonoWriteDao<String, Setting> writeDao;

  public SettingRepository(MonoLoadDao<String, Setting> loadDao,
      MonoReadDao<String, Setting, SettingFilter> readDao, MonoWriteDao<String, Setting> writeDao) {
    this.loadDao = loadDao;
    this.readDao = readDao;
    this.writeDao = writeDao;
  }

  public Mono<Setting> load(String key) {
    return loadDao.load(key);
  }

  public Flux<Setting> find(SettingFilter filter) {
    return readDao.find(filter);
  }

  public Mono<Setting> put(Setting setting) {
    // The key is taken from the setting itself and is not checked here; SettingsService validates
    // the setting before it calls this.
    return writeDao.put(setting.getKey(), setting);
  }

  public Mono<String> delete(String key) {
    return writeDao.delete(key);
  }
}
