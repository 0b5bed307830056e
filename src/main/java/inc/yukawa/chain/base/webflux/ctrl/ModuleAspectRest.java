/*
 * Exposes the module description and a ping under /chain/main, passing the description request
 * straight to the injected ModuleAspect.
 */
package inc.yukawa.chain.base.webflux.ctrl;

import inc.yukawa.chain.base.core.domain.module.ModuleInfo;
import inc.yukawa.chain.base.core.service.ModuleAspect;

import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import reactor.core.publisher.Mono;

@RequestMapping("/chain/main")
public class ModuleAspectRest {

  private final ModuleAspect moduleAspect;

  public ModuleAspectRest(ModuleAspect moduleAspect) {
    this.moduleAspect = moduleAspect;
  }

  @GetMapping("/module")
  public Mono<ModuleInfo> getModuleInfo() {
    return moduleAspect.getModuleInfo();
  }

  /**
   * Echoes the input date-time, or answers the current time when it is absent.
   */
  @GetMapping("/ping")
  public Mono<Date> ping(
      @RequestParam(required = false) @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) Date input) {
    // new Date() is computed when ping is called, not when the Mono is subscribed, because
    // Mono.just takes a ready value. A query value that is not an ISO date-time fails binding
    // before this method runs.
    return Mono.just(input != null ? input : new Date());
  }
}
