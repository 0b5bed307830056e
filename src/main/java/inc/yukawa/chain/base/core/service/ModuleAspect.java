/*
 * Contract for supplying this module's ModuleInfo asynchronously as a single Mono.
 */
package inc.yukawa.chain.base.core.service;

import inc.yukawa.chain.base.core.domain.module.ModuleInfo;

import reactor.core.publisher.Mono;

public interface ModuleAspect {

  Mono<ModuleInfo> getModuleInfo();
}
