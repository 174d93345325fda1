package io.welvonix.game.model.entity;

import java.util.List;

/**
 * The ranks of a game to choose from, and sample pictures.
 */
public class GameSegment {
    /**
     * A picker shows each Option through its toString, which returns the label.
     */
    public List<Option> segment;
    public List<String> sample_graph;
}
