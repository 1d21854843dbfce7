package kd.bos.service;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import kd.bos.coderule.api.ICodeRuleService;

/**
 * Stand-in for the platform's service lookup. Its code-rule service numbers each bill from the
 * entity number and a running sequence.
 */
public class ServiceFactory {

    private static final AtomicLong SEQUENCE = new AtomicLong();

    private static final Map<Class<?>, Object> SERVICES = Map.of(ICodeRuleService.class,
        (ICodeRuleService)(entityNumber, dataEntity, orgId) -> entityNumber + "-" + SEQUENCE.incrementAndGet());

    public static <T> T getService(Class<T> type) {
        return type.cast(SERVICES.get(type));
    }
}
