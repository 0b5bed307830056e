/*
 * Exposes the inherited main admin REST endpoints as a Spring controller built from the injected
 * settings aspect. The bean is created only when the admin-aspect, all-aspects or default profile
 * is active.
 */
package inc.yukawa.chain.modules.main.kafka.rest;

import inc.yukawa.chain.modules.main.core.aspect.SettingsAspect;
import inc.yukawa.chain.modules.main.rest.MainAdminRest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Profile;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Profile({
    "admin-aspect",
    "all-aspects",
    "default"
})
public class AdminRestCtrl
    extends MainAdminRest {

    @Autowired
    public AdminRestCtrl(
        SettingsAspect settingsAspect
    ) {
        // All behaviour comes from the parent; this constructor only passes the injected
        // dependency up.
        super(settingsAspect);
    }
}
