/*
 * Declares a class with no fields or methods, so its instances carry no state.
 */
package kd.bos.mulimport.result.model;

public class MulSaveResult {
}
