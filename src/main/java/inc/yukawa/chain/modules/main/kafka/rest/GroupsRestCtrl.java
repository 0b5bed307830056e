/*
 * Publishes the inherited groups endpoints as a controller when the groups-aspect, all-aspects or
 * default profile is active, adding no code of its own.
 */
package inc.yukawa.chain.modules.main.kafka.rest;

import inc.yukawa.chain.modules.main.rest.GroupsAspectRest;

import org.springframework.context.annotation.Profile;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Profile({
    "groups-aspect",
    "all-aspects",
    "default"
})
public class GroupsRestCtrl
    extends GroupsAspectRest {
}
