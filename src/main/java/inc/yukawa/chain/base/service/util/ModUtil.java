package inc.yukawa.chain.base.service.util;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import reactor.core.publisher.Flux;

public final class ModUtil {

  private ModUtil() {
  }

  /**
   * Names of the class's public methods that carry the annotation.
   */
  public static Flux<String> scanRequestNames(Class<?> cls, Class<? extends Annotation> annotation) {
    return Flux.fromArray(cls.getMethods())
        .filter((method) -> method.isAnnotationPresent(annotation))
        .map(Method::getName);
  }
}
