package kd.bos.coderule.api;

import kd.bos.dataentity.entity.DynamicObject;

/** Stand-in for the platform's code-rule service: gives the next number of an entity's bills. */
public interface ICodeRuleService {

    String getNumber(String entityNumber, DynamicObject dataEntity, String orgId);
}
