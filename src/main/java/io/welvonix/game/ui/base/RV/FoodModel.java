/*
 * Footer row model; its empty field overrides the empty-state text.
 */
package io.welvonix.game.ui.base.RV;

public class FoodModel extends BaseModel {
    public String empty;
}
