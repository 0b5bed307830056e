package inc.yukawa.chain.modules.main.core.domain.user;

/**
 * Holds no criteria yet.
 */
public class UserFilter {

}
