a.asm design
