/*
 * Wraps the list of games recommended to the user in one answer.
 */
package io.welvonix.game.model.entity;

import java.util.List;
import io.welvonix.game.ui.base.RV.BaseModel;

public class GameRecommend extends BaseModel {
    public List<Game> games;
}
