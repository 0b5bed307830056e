/*
 * Turns the inherited ElasticConfigBase into active Spring configuration without adding or
 * overriding anything.
 */
package inc.yukawa.chain.modules.main.kafka.config;

import inc.yukawa.chain.base.elastic.config.ElasticConfigBase;

import org.springframework.context.annotation.Configuration;

@Configuration
public class ElasticConfig extends ElasticConfigBase {

}
