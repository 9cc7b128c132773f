/*
 * Adds only a constructor, so every behavior is inherited from Operation.
 */
package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.TokenContainer;

public class OP_NOP extends Operation
{
    public OP_NOP(TokenContainer tkn)
    {
        super(tkn);
    }
}
