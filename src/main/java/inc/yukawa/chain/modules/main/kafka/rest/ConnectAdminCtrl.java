/*
 * Registers the inherited Kafka Connect admin REST endpoints as a Spring controller. It uses the
 * same three profiles as the admin controller, so both controllers appear or vanish together.
 */
package inc.yukawa.chain.modules.main.kafka.rest;

import inc.yukawa.chain.kafka.connect.admin.ConnectAdmin;
import inc.yukawa.chain.kafka.connect.admin.ConnectAdminRest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Profile;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Profile({
    "admin-aspect",
    "all-aspects",
    "default"
})
public class ConnectAdminCtrl
    extends ConnectAdminRest {

    @Autowired
    public ConnectAdminCtrl(
        ConnectAdmin connectAdmin
    ) {
        // Passes the injected connect admin to the parent; no handler is overridden here.
        super(connectAdmin);
    }
}
