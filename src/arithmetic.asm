; arithmetic.asm: die arithmetischen Befehle ADD, ADC, SUB und SBC
        LDL R[2],100            ; R[2] = 100
        LDL R[3],$2A            ; R[3] = 42
        ADD R[4],R[2],R[3]      ; R[4] = 100 + 42 = 142
        SUB R[5],R[2],R[3]      ; R[5] = 100 - 42 = 58
        SUB R[6],R[3],R[2]      ; R[6] = 42 - 100, Carry wird gesetzt
        ADC R[7],R[4],R[0]      ; R[7] = 142 + 0 + Carry = 143
        SBC R[7],R[7],R[1]      ; R[7] = 143 - 1 - Carry
        HLT
