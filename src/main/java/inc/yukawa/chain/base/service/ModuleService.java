/*
 * Serves a fixed ModuleInfo given at construction. Every getModuleInfo call emits that same
 * instance, so later changes to it, such as setAspects, show through.
 */
package inc.yukawa.chain.base.service;

import inc.yukawa.chain.base.core.domain.module.ModuleInfo;
import inc.yukawa.chain.base.core.service.ModuleAspect;

import reactor.core.publisher.Mono;

public class ModuleService implements ModuleAspect {

  private final ModuleInfo info;

  public ModuleService(ModuleInfo info) {
    this.info = info;
  }

  @Override
  public Mono<ModuleInfo> getModuleInfo() {
    return Mono.just(info);
  }
}
