package ad.vast.tracking;

/** A condition where an operator is applied to a player property versus a static value. */
public class PropertyCondition extends EventNode
{
    public Operator operator;
    /**
     * Stored in seconds, converted from the condition's time string by the parser.
     */
    public float value;

    public enum Operator
    {
        EQUALS, GREATER_THAN_OR_EQUALS
    }
}
