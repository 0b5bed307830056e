/*
 * Makes the inherited module endpoints a Spring controller, grouped under the "Module" tag in the
 * Swagger docs and created only under the mod-aspect, all-aspects or default profile.
 */
package inc.yukawa.chain.modules.main.kafka.rest;

import inc.yukawa.chain.base.core.service.ModuleAspect;
import inc.yukawa.chain.base.webflux.ctrl.ModuleAspectRest;

import io.swagger.annotations.Api;

import org.springframework.context.annotation.Profile;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = {"Module"})
@RestController
@Profile({
    "mod-aspect",
    "all-aspects",
    "default"
})
public class ModuleRestCtrl
    extends ModuleAspectRest {

    // Being the only constructor, Spring injects the module aspect here without an Autowired
    // annotation.
    public ModuleRestCtrl(ModuleAspect service) {
        super(service);
    }
}
