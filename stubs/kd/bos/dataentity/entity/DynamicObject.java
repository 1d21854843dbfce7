package kd.bos.dataentity.entity;

/** Stand-in for the platform's data entity: one instance of an entity type. */
public class DynamicObject {
}
