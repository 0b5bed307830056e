/*
 * Administrative endpoint under /chain/main/admin that forwards a POST to the settings aspect's
 * index reset and returns the acknowledgement flag.
 */
package inc.yukawa.chain.modules.main.rest;

import inc.yukawa.chain.modules.main.core.aspect.SettingsAspect;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import reactor.core.publisher.Mono;

@RequestMapping("/chain/main/admin")
public class MainAdminRest {

  private final SettingsAspect settingsAspect;

  public MainAdminRest(SettingsAspect settingsAspect) {
    this.settingsAspect = settingsAspect;
  }

  /**
   * Deletes the settings index and creates it anew.
   */
  @PostMapping("/settings/reset")
  public Mono<Boolean> resetSettingsIndex() {
    // A true result means Elasticsearch acknowledged the new index; a client failure ends the Mono
    // in error instead.
    return settingsAspect.resetIndex();
  }
}
