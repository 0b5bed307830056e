/*
 * Declares the settings operations that the module offers: load by key, find by filter, put,
 * delete by key, and reset of the index. All five methods carry ChainRequest, so a scan for that
 * annotation yields all five names.
 */
package inc.yukawa.chain.modules.main.core.aspect;

import inc.yukawa.chain.base.core.anno.ChainRequest;
import inc.yukawa.chain.modules.main.core.domain.setting.Setting;
import inc.yukawa.chain.modules.main.core.domain.setting.SettingFilter;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

public interface SettingsAspect {

  @ChainRequest
  Mono<Setting> loadSetting(String key);

  @ChainRequest
  Flux<Setting> findSettings(SettingFilter filter);

  @ChainRequest
  Mono<Setting> putSetting(Setting setting);

  @ChainRequest
  Mono<String> deleteSetting(String key);

  @ChainRequest
  Mono<Boolean> resetIndex();
}
