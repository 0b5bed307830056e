/*
 * Turns the inherited settings endpoints into a controller, tagged "Settings" in Swagger and
 * active under the settings-aspect, all-aspects or default profile.
 */
package inc.yukawa.chain.modules.main.kafka.rest;

import inc.yukawa.chain.modules.main.core.aspect.SettingsAspect;
import inc.yukawa.chain.modules.main.rest.SettingsAspectRest;

import io.swagger.annotations.Api;

import org.springframework.context.annotation.Profile;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = {"Settings"})
@RestController
@Profile({
    "settings-aspect",
    "all-aspects",
    "default"
})
public class SettingsRestCtrl
    extends SettingsAspectRest {

    // As the sole constructor it is injected implicitly, and the service goes to the parent
    // unchanged.
    public SettingsRestCtrl(SettingsAspect service) {
        super(service);
    }
}
