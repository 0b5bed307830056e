/*
 * Implements the settings aspect on top of a SettingRepository and a SettingIndexAdmin. Reads and
 * deletes go straight to the repository. A put is validated with the injected Validator and
 * stamped with the current time before it is written, and an index reset is handed to the index
 * admin.
 */
package inc.yukawa.chain.modules.main.setting;

import inc.yukawa.chain.modules.main.core.aspect.SettingsAspect;
import inc.yukawa.chain.modules.main.core.domain.setting.Setting;
import inc.yukawa.chain.modules.main.core.domain.setting.SettingFilter;

import java.time.Instant;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;
import javax.validation.Validator;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

public class SettingsService implements SettingsAspect {

  private final SettingRepository repository;
  private final SettingIndexAdmin indexAdmin;
  private final Validator validator;

  public SettingsService(SettingRepository repository, SettingIndexAdmin indexAdmin, Validator validator) {
    this.repository = repository;
    this.indexAdmin = indexAdmin;
    this.validator = validator;
  }

  @Override
  public Mono<Setting> loadSetting(String key) {
    return repository.load(key);
  }

  @Override
  public Flux<Setting> findSettings(SettingFilter filter) {
    return repository.find(filter);
  }

  /**
   * An invalid setting fails with a ConstraintViolationException and is not written.
   */
  @Override
  public Mono<Setting> putSetting(Setting setting) {
    // Validation runs eagerly when putSetting is called, not at subscription, so a violation comes
    // back as an error Mono before anything reaches the repository.
    Set<ConstraintViolation<Setting>> violations = validator.validate(setting);
    if (!violations.isEmpty()) {
      return Mono.error(new ConstraintViolationException(violations));
    }
    // The setting passed in is modified in place, so the caller's instance carries the new
    // timestamp as well.
    setting.setUpdated(Instant.now());
    return repository.put(setting);
  }

  @Override
  public Mono<String> deleteSetting(String key) {
    return repository.delete(key);
  }

  @Override
  public Mono<Boolean> resetIndex() {
    return indexAdmin.resetIndex();
  }
}
