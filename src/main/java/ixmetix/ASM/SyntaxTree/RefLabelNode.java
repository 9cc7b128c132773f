/*
 * Leaf node for a numeric operand held as text. compile and interpret parse the stored string as a
 * number, while getValue returns the raw string when it is not numeric.
 */
package ixmetix.ASM.SyntaxTree;

import java.io.File;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.ASM.TokenContainer;
import ixmetix.gui.MainFrameContext;
import ixmetix.gui.util.AudioPlayer;

/***
 * RefLabelNode
 * 
 * The generic <reflabel> non-terminal
 *
 */
public class RefLabelNode extends SyntaxNode {
	protected String value;
	protected boolean developers = false;

	public RefLabelNode(TokenContainer tkn) {
		super(tkn);
	}

	@Override
	public Short compile() throws CompileException {
		short cmd = 0;
		cmd = Short.valueOf(value);
		return cmd;
	}

	@Override
	public Object interpret() {

		// If the stored value equals DEVELOPERS, ignoring case, and a boolean application setting
		// is on, interpret plays a sound file found under the application path. Playback errors
		// are swallowed.
		if (developers) {
			boolean audio = 
				(Boolean) MainFrameContext.getInstance().getSetting("application.steveballmer",	false);
			if (audio) {
				try {
					String path = 
						(String) MainFrameContext.getInstance().getSetting("application.path", ".");
					File file = new File(path+"/misc/audio/developers.wav");
					AudioPlayer.play(file);
				}
				catch (Exception e) {
					// Playback failures are ignored
				}
			}
		}

		return Integer.valueOf(value);
	}

	@Override
	public void setValue(Object val) {
		if (val != null && val.toString().toUpperCase().equals("DEVELOPERS")) {
			developers = true;
		}
		// The developers flag is only ever set here and is never cleared by a later setValue.
		value = val.toString();
	}

	@Override
	public Object getValue() {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException nfe) {
			return value;
		}
	}
	
	public String toString() {
		int val = Integer.valueOf(value);
		if (token != null) {
			return Integer.toString(val);
		} else {
			return super.toString();
		}
	}

}
