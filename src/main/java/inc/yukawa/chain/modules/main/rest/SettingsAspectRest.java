/*
 * Maps the settings aspect onto REST under /chain/main/settings. GET by key, GET with a query
 * filter, PUT with a JSON body and DELETE by key each forward to the injected SettingsAspect
 * unchanged. Validation errors raised by the aspect are turned by the local handler into a 400
 * whose body is the exception message.
 */
package inc.yukawa.chain.modules.main.rest;

import inc.yukawa.chain.modules.main.core.aspect.SettingsAspect;
import inc.yukawa.chain.modules.main.core.domain.setting.Setting;
import inc.yukawa.chain.modules.main.core.domain.setting.SettingFilter;

import javax.validation.ConstraintViolationException;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseStatus;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

@RequestMapping("/chain/main/settings")
public class SettingsAspectRest {

  private final SettingsAspect settingsAspect;

  public SettingsAspectRest(SettingsAspect settingsAspect) {
    this.settingsAspect = settingsAspect;
  }

  @GetMapping("/{key}")
  public Mono<Setting> loadSetting(@PathVariable String key) {
    // An unknown key completes empty, which the test sees as an OK answer with no body.
    return settingsAspect.loadSetting(key);
  }

  /**
   * Binds the filter from the query, e.g. ?prefix=ui.
   */
  @GetMapping
  public Flux<Setting> findSettings(SettingFilter filter) {
    return settingsAspect.findSettings(filter);
  }

  @PutMapping
  public Mono<Setting> putSetting(@RequestBody Setting setting) {
    // The body is not validated here; the aspect validates it and signals
    // ConstraintViolationException for a blank key, which the handler below turns into a 400.
    return settingsAspect.putSetting(setting);
  }

  @DeleteMapping("/{key}")
  public Mono<String> deleteSetting(@PathVariable String key) {
    return settingsAspect.deleteSetting(key);
  }

  /**
   * Catches ConstraintViolationException from any handler method of this controller, including one
   * signalled through the returned Mono.
   */
  @ExceptionHandler(ConstraintViolationException.class)
  @ResponseStatus(HttpStatus.BAD_REQUEST)
  public Mono<String> invalidSetting(ConstraintViolationException e) {
    return Mono.just(e.getMessage());
  }
}
