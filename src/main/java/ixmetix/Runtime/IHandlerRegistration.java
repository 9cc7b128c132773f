package ixmetix.Runtime;

import ixmetix.Runtime.listener.IASMFileListener;
import ixmetix.Runtime.listener.IASMLineListener;
import ixmetix.Runtime.listener.IBusStateListener;
import ixmetix.Runtime.listener.IErrorMsgListener;
import ixmetix.Runtime.listener.IIOListener;
import ixmetix.Runtime.listener.ILSTFileListener;
import ixmetix.Runtime.listener.IMemoryListener;
import ixmetix.Runtime.listener.IOBJFileListener;
import ixmetix.Runtime.listener.IProgramCounterListener;
import ixmetix.Runtime.listener.IRegisterListener;
import ixmetix.Runtime.listener.IRunningStateListener;
import ixmetix.Runtime.listener.IStackListener;
import ixmetix.Runtime.listener.IStatusRegisterListener;

/**
 * Interface die es erlaubt sich fuer Ereignisse bzw. Updates eines bestimmten Teils der
 * virtuellen Maschine registrieren.
 *
 */
public interface IHandlerRegistration {
    /**
     * Laesst sich bei Aenderungen des Ablaufzustands "benachrichtigen".
     * @param listener der zu benachrichtigende
     */
    public void addRunningStateListener(IRunningStateListener listener);
    /**
     * Registriert einen Listener fuer Fehlermeldungen.
     * @param listener der listener der sich regisrtieren will.
     */
    public void addErrorMsgListener(IErrorMsgListener listener);
    /**
     * Registriert einen Listener nach dem der Inhalt des Obj-Files veraendert wurde.
     * @param listener der listener der sich registrieren will.
     */
    public void addOBJFileListener(IOBJFileListener listener);
    /**
     * Registriert einen Listener nach dem der Inhalt des Lst-Files veraendert wurde
     * @param listener der listener der sich registrieren will.
     */
    public void addLSTFileListener(ILSTFileListener listener);
    /**
     * Registriert einen Listener nach dem der Inhalt des ASM-Files
     * veraendert wurde
     * @param listener der listener der sich registrieren will.
     */
    public void addASMFileListener(IASMFileListener listener);
    /**
     * Registriert einen Listener nach dem der Inhalt des Ports veraendert wurde.
     * @param listener der listener der sich registrieren will.
     */
    public void addIOListener(IIOListener listener);
    /**
     * Registriert einen Listener nach dem Inhalt des Stacks veraendert wurde.
     * @param listener der listener der sich registrieren will.
     */
    public void addStackListener(IStackListener listener);
    /**
     * Registriert einen Listener nach dem die angegebene Zeile veraendert wurde.
     * @param listener der listener der sich registrieren will.
     */
    public void addASMLineListener(IASMLineListener listener);
    /**
     * Registriert einen Listener nach dem das Register geaendert wurde.
     * @param listener der listener der sich registrieren will.
     */
    public void addRegisterListener(IRegisterListener listener);
    /**
     * Registriert einen Listener nach dem sich der Inhalt des Speichers geaendert hat.
     * @param listener der listener der sich registrieren will.
     */
    public void addMemoryListener(IMemoryListener listener);
    /**
     * Registriert einen Listener nach dem sich das Statusregister geaendert hat.
     * @param listener der listener der sich registrieren will.
     */
    public void addStatusRegisterListener(IStatusRegisterListener listener);
    /**
     * Registriert einen Listener nach dem sich der Inhalt des Programcounters geaendert hat.
     * @param listener der listener der sich registrieren will.
     */
    public void addProgramCounterListener(IProgramCounterListener listener);
    /**
     * Laesst sich bei Aenderung der Busleitungen benachrichtigen.
     * @param listener der listener der sich registrieren will.
     */
    public void addBusStateListener(IBusStateListener listener);

    /**
     * Entfernt einen listener der keine Benachrichtigung mehr bekommen will.
     * @param listener der listener der keine Benachrichtung mehr bekommen will.
     */
    public void delRunningStateListener(IRunningStateListener listener);
    /**
     * Entfernt einen Listener der keine Benachrichtigung fuer Fehlermeldungen mehr
     * haben will.
     * @param listener der listener der sich entfernen will.
     */
    public void delErrorMsgListener(IErrorMsgListener listener);
    /**
     * Entfernt einen Listener der keiner Bestaetigung fuer veraenderung des Inhalts des
     * Obj-Files benötigt.
     * @param listener der listener der sich entfernen will.
     */
    public void delOBJFileListener(IOBJFileListener listener);
    /**
     * Entfernt einen Listener der keine Bestaetigung fuer veraenderung des Inhalts des
     * Lst-Files benötigt.
     * @param listener der listener der sich entfernen will.
     */
    public void delLSTFileListener(ILSTFileListener listener);
    /**
     * Entfernt einen Listener der keine Bestaetigung mehr fuer
     * die Aenderung des Inhalts des ASM-Files benötigt.
     * @param listener der listener der sich entfernen will.
     */
    public void delASMFileListener(IASMFileListener listener);
    /**
     * Entfernt einen Listener der keine Bestaetigung mehr fuer
     * die Aenderung des Inhalts eines Ports benötigt.
     * @param listener der listener der sich entfernen will.
     */
    public void delIOListener(IIOListener listener);
    /**
     * Entfernt einen Listener der keine Bestaetigung mehr fuer
     * die Aenderung des Stacks benötigt.
     * @param listener der listener der sich entfernen will.
     */
    public void delStackListener(IStackListener listener);
    /**
     * Entfernt einen Listener der keine Bestaetigung mehr fuer
     * die Aenderung einer Zeile des ASM-Files benötigt.
     * @param listener der listener der sich entfernen will.
     */
    public void delASMLineListener(IASMLineListener listener);
    /**
     * Entfernt einen Listener der keine Bestaetigung mehr fuer
     * die Aenderung eines Registers benötigt.
     * @param listener der listener der sich entfernen will.
     */
    public void delRegisterListener(IRegisterListener listener);
    /**
     * Entfernt einen Listener der keine Bestaetigung mehr fuer
     * die Aenderung des Speichers benötigt.
     * @param listener der listener der sich entfernen will.
     */
    public void delMemoryListener(IMemoryListener listener);
    /**
     * Entfernt einen Listener der keine Bestaetigung mehr fuer
     * die Aenderung des Statusregisters benötigt.
     * @param listener der listener der sich entfernen will.
     */
    public void delStatusRegisterListener(IStatusRegisterListener listener);
    /**
     * Entfernt einen Listener der keine Bestaetigung mehr fuer
     * die Aenderung der Program Counters benötigt.
     * @param listener der listener der sich entfernen will.
     */
    public void delProgramCounterListener(IProgramCounterListener listener);
    /**
     * Entfernt einen Listener der keine Bestaetigung mehr fuer
     * die Aenderung der Busleitungen benötigt.
     * @param listener der listener der sich entfernen will.
     */
    public void delBusStateListener(IBusStateListener listener);

}// IHandlerRegistration
