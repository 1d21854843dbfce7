package kd.bos.entity;

import kd.bos.dataentity.entity.DynamicObject;

/** Stand-in for the platform's entity type: makes blank instances. */
public class MainEntityType {

    public Object createInstance() {
        return new DynamicObject();
    }
}
