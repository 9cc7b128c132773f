; tausch: vertauscht R[2] und R[3] ueber den Stack
        LDL R[2],5
        LDL R[3],7
        PSH R[2]
        PSH R[3]
        POP R[2]
        POP R[3]
        HLT
